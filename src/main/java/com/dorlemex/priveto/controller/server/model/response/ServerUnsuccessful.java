package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import D7.a_2;

import models.ViewModelBase;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.m_2;
import com.google.gson.q_2;

import java.io.IOException;

@Keep
public class ServerUnsuccessful {

    @JsonField(value = "message")
    private String message;

    public ServerUnsuccessful() {
    }

    public ServerUnsuccessful(String message) {
        this.message = message;
    }

    /**
     * Never returns null. A null body, a read failure or bad JSON each yield an instance whose
     * message is null.
     */
    public static ServerUnsuccessful createFromJSON(ViewModelBase responseBody) {
        if (responseBody != null) {
            try {
                return (ServerUnsuccessful) new Gson().b(responseBody.string(), new a_2<>(ServerUnsuccessful.class));
            } catch (IOException | q_2 | m_2 e) {
                // The error is only printed, and the fallback below is returned instead.
                e.printStackTrace();
            }
        }

        return new ServerUnsuccessful();
    }

    public String getMessage() {
        return message;
    }

}
