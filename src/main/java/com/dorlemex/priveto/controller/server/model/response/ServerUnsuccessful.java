/*
 * Turns an error response body into its message. Whenever parsing fails or finds nothing, it falls
 * back to a new empty instance, so callers always receive a non-null object.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

@Keep
public class ServerUnsuccessful {

    @SerializedName(value = "message")
    private String message;

    public ServerUnsuccessful() {
    }

    public ServerUnsuccessful(String message) {
        this.message = message;
    }

    public static ServerUnsuccessful createFromJSON(ResponseBody responseBody) {
        // A null body, a failed read, malformed JSON, or a body that is empty or the literal null
        // all end at the empty instance below, whose message is null.
        if (responseBody != null) {
            try {
                // string() reads the whole body and closes it, so the same ResponseBody cannot be
                // read again after this.
                ServerUnsuccessful parsed = new Gson().fromJson(responseBody.string(), TypeToken.get(ServerUnsuccessful.class));
                if (parsed != null) {
                    return parsed;
                }
            } catch (IOException | JsonSyntaxException | JsonIOException e) {
                e.printStackTrace();
            }
        }

        return new ServerUnsuccessful();
    }

    public String getMessage() {
        return message;
    }

}
