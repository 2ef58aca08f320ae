package com.jallelor.sdk.core.network.model.proto;

import android.support.v4.media.session.SharedOutlines;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Struct;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ClientLuxOuterClass {

    public static final class ClientLux
            extends GeneratedMessageLite<ClientLux, ClientLux.Builder>
            implements ClientLuxOrBuilder {

        // Counters mixed into the opaque checks spread over this class.
        private static int stateIndex = 1;
        private static int stateValue;

        private static volatile Parser<ClientLux> PARSER;
        private static final ClientLux DEFAULT_INSTANCE;
        public static final int PAYLOAD_FIELD_NUMBER = 1;

        public static final class Builder
                extends GeneratedMessageLite.Builder<ClientLux, Builder>
                implements ClientLuxOrBuilder {

            private static int stateIndex = 1;
            private static int stateValue;

            private Builder() {
                super(ClientLux.access$000());
            }

            public Builder(byte b) {
                this();
            }

            private static Object applySetPayload(Object[] objArr) {
                Builder builder = (Builder) objArr[0];
                Struct struct = (Struct) objArr[1];
                int i = stateIndex;
                int i2 = i & 107;
                int i3 = i | 107;
                int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                stateValue = i4 % 128;
                if (i4 % 2 != 0) {
                    builder.copyOnWrite();
                    ClientLux.access$100(builder.instance, struct);
                    throw null;
                }
                builder.copyOnWrite();
                ClientLux.access$100(builder.instance, struct);
                return builder;
            }

            // The int arguments are not used.
            public static Object dispatchSetPayload(Object[] objArr, int i, int i2, int i3) {
                return applySetPayload(objArr);
            }

            public final Builder setPayload(Struct struct) {
                return (Builder) dispatchSetPayload(new Object[]{this, struct}, -1584514216, 1584514216, System.identityHashCode(this));
            }

            @Override
            public final Struct getPayload() {
                return instance.getPayload();
            }

            @Override
            public final boolean hasPayload() {
                return instance.hasPayload();
            }
        }

        private Struct payload_;

        static {
            ClientLux clientLux = new ClientLux();
            DEFAULT_INSTANCE = clientLux;
            GeneratedMessageLite.registerDefaultInstance(ClientLux.class, clientLux);
            int i = stateValue;
            int i2 = (i & 10) + (i | 10);
            int i3 = ~i2 + (i2 << 1);
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 66 / 0;
            }
        }

        private ClientLux() {
        }

        public static ClientLux access$000() {
            int i = (stateValue + 85) % 128;
            stateIndex = i;
            ClientLux clientLux = DEFAULT_INSTANCE;
            int i2 = i & ~29 | ~i & 29;
            int i3 = -(-((i & 29) << 1));
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            stateValue = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 85 / 0;
            }
            return clientLux;
        }

        public static void access$100(ClientLux clientLux, Struct struct) {
            int i = stateIndex;
            int i2 = i & 57;
            int i3 = -(-(i ^ 57 | i2));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateValue = i4 % 128;
            int i5 = i4 % 2;
            clientLux.setPayload(struct);
            if (i5 != 0) {
                throw null;
            }
            int i6 = stateValue;
            int i7 = i6 & 49;
            int i8 = i6 ^ 49 | i7;
            int i9 = (i7 & i8) + (i8 | i7);
            stateIndex = i9 % 128;
            if (i9 % 2 == 0) {
                throw null;
            }
        }

        public static void access$200(ClientLux clientLux, Struct struct) {
            int i = stateIndex;
            int i2 = i & 103;
            stateValue = SharedOutlines.differenceModulo((i | 103) & ~i2, ~-(-(i2 << 1)), 1, 128);
            clientLux.mergePayload(struct);
            int i3 = stateIndex;
            stateValue = ((i3 ^ 99) + ((i3 & 99) << 1)) % 128;
        }

        public static void access$300(ClientLux clientLux) {
            stateValue = (stateIndex + 117) % 128;
            clientLux.clearPayload();
            int i = stateIndex;
            int i2 = -2 - ~((i & 124) + (i | 124));
            stateValue = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 30 / 0;
            }
        }

        private void clearPayload() {
            int i = stateValue + 123;
            stateIndex = i % 128;
            if (i % 2 == 0) {
                this.payload_ = null;
                throw null;
            }
            this.payload_ = null;
        }

        public static ClientLux getDefaultInstance() {
            int i = stateValue;
            ClientLux clientLux = DEFAULT_INSTANCE;
            int i2 = i & 9;
            int i3 = ((i ^ 9 | i2) << 1) - ~-((i | 9) & ~i2) - 1;
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return clientLux;
        }

        private void mergePayload(Struct struct) {
            int i = stateValue;
            int i2 = i & 95;
            int i3 = i | 95;
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            stateIndex = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            Struct current = this.payload_;
            if (current != null && current != Struct.getDefaultInstance()) {
                stateIndex = (stateValue + 27) % 128;
                this.payload_ = Struct.newBuilder(this.payload_).mergeFrom(struct).buildPartial();
                int i5 = stateValue;
                int i6 = (i5 ^ 25 | i5 & 25) << 1;
                int i7 = -(~i5 & 25 | i5 & ~25);
                int i8 = (i6 & i7) + (i7 | i6);
                stateIndex = i8 % 128;
                if (i8 % 2 == 0) {
                    int i9 = 53 / 0;
                }
                return;
            }
            this.payload_ = struct;
            int i5 = stateIndex;
            int i6 = (i5 | 79) << 1;
            int i7 = -(~i5 & 79 | i5 & ~79);
            int i8 = (i6 & i7) + (i7 | i6);
            stateValue = i8 % 128;
            if (i8 % 2 != 0) {
                int i9 = 74 / 0;
            }
        }

        public static Builder newBuilder() {
            int i = stateValue;
            int i2 = ((i | 52) << 1) - (i ^ 52);
            stateIndex = (~i2 + (i2 << 1)) % 128;
            Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
            int i3 = stateValue;
            int i4 = i3 & 91;
            int i5 = -(-(i3 ^ 91 | i4));
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            stateIndex = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return builder;
        }

        public static Builder newBuilder(ClientLux clientLux) {
            int i = stateValue;
            stateIndex = ((i & 67) + (i | 67)) % 128;
            Builder builder = DEFAULT_INSTANCE.createBuilder(clientLux);
            int i2 = stateValue;
            int i3 = i2 & 77;
            stateIndex = (((i2 | 77) & ~i3) + (i3 << 1)) % 128;
            return builder;
        }

        public static ClientLux parseDelimitedFrom(InputStream inputStream) throws IOException {
            int i = stateValue;
            int i2 = (i ^ 115) + ((i & 115) << 1);
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            ClientLux clientLux = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            if (i3 == 0) {
                int i4 = 73 / 0;
            }
            stateIndex = (stateValue + 97) % 128;
            return clientLux;
        }

        public static ClientLux parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            int i = stateValue;
            int i2 = i & 35;
            int i3 = (i | 35) & ~i2;
            int i4 = i2 << 1;
            stateIndex = ((i3 & i4) + (i3 | i4)) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            int i5 = stateValue;
            stateIndex = (-2 - ~((i5 ^ 44) + ((i5 & 44) << 1))) % 128;
            return clientLux;
        }

        public static ClientLux parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            int i = stateIndex;
            stateValue = (((i | 103) << 1) - (i ^ 103)) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            int i2 = stateIndex;
            int i3 = (i2 & ~47 | ~i2 & 47) + ((i2 & 47) << 1);
            stateValue = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return clientLux;
        }

        public static ClientLux parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            int i = stateValue;
            int i2 = i & 19;
            int i3 = i2 + (i ^ 19 | i2);
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
                throw null;
            }
            ClientLux clientLux2 = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
            int i4 = stateIndex;
            int i5 = (i4 & 47) - ~(i4 | 47) - 1;
            stateValue = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
            return clientLux2;
        }

        public static ClientLux parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = stateValue;
            stateIndex = (-2 - ~((i & 54) + (i | 54))) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
            int i2 = stateValue;
            int i3 = i2 & 15;
            int i4 = (i2 ^ 15 | i3) << 1;
            int i5 = -((i2 | 15) & ~i3);
            stateIndex = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
            return clientLux;
        }

        public static ClientLux parseFrom(InputStream inputStream) throws IOException {
            int i = stateValue;
            int i2 = i & 117;
            int i3 = -(-(i ^ 117 | i2));
            stateIndex = ((i2 & i3) + (i3 | i2)) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            int i4 = stateValue + 9;
            stateIndex = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return clientLux;
        }

        public static ClientLux parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = stateIndex;
            int i2 = i & ~93 | ~i & 93;
            int i3 = (i & 93) << 1;
            stateValue = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            int i4 = stateValue;
            int i5 = (i4 ^ 81) + ((i4 & 81) << 1);
            stateIndex = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 74 / 0;
            }
            return clientLux;
        }

        public static ClientLux parseFrom(CodedInputStream codedInputStream) throws IOException {
            stateValue = (stateIndex + 89) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            int i = stateValue;
            int i2 = (i & ~33 | ~i & 33) - ~((i & 33) << 1) - 1;
            stateIndex = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 15 / 0;
            }
            return clientLux;
        }

        public static ClientLux parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            stateValue = (stateIndex + 41) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            stateIndex = (stateValue + 45) % 128;
            return clientLux;
        }

        public static ClientLux parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            stateIndex = (stateValue + 61) % 128;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            int i = stateIndex;
            int i2 = (i & ~3 | ~i & 3) - ~-(-((i & 3) << 1)) - 1;
            stateValue = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 95 / 0;
            }
            return clientLux;
        }

        public static ClientLux parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = stateValue;
            int i2 = i & 91;
            int i3 = (i ^ 91 | i2) << 1;
            int i4 = -((i | 91) & ~i2);
            int i5 = (i3 & i4) + (i4 | i3);
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            if (i6 == 0) {
                throw null;
            }
            return clientLux;
        }

        public static ClientLux parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = stateValue;
            int i2 = i & 45;
            int i3 = (i ^ 45 | i2) << 1;
            int i4 = -((i | 45) & ~i2);
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
            ClientLux clientLux = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
            if (i6 == 0) {
                throw null;
            }
            int i7 = stateIndex;
            int i8 = i7 ^ 69;
            int i9 = -(-((i7 & 69) << 1));
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            stateValue = i10 % 128;
            if (i10 % 2 != 0) {
                throw null;
            }
            return clientLux;
        }

        public static Parser<ClientLux> parser() {
            int i = stateValue;
            int i2 = i & ~55 | ~i & 55;
            int i3 = (i & 55) << 1;
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
            Parser<ClientLux> parserForType = DEFAULT_INSTANCE.getParserForType();
            if (i5 == 0) {
                int i6 = 79 / 0;
            }
            int i7 = stateIndex;
            int i8 = (i7 ^ 121 | i7 & 121) << 1;
            int i9 = -(~i7 & 121 | i7 & ~121);
            stateValue = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
            return parserForType;
        }

        private void setPayload(Struct struct) {
            int i = stateValue;
            int i2 = (i & 34) + (i | 34);
            int i3 = stateIndex = (~i2 + (i2 << 1)) % 128;
            this.payload_ = struct;
            int i4 = i3 + 32;
            stateValue = (~i4 + (i4 << 1)) % 128;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (ClientLuxOuterClass$4.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
                case 1:
                    return new ClientLux();
                case 2:
                    return new Builder((byte) 0);
                case 3: {
                    Object[] objArr = {"payload_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objArr);
                }
                case 4:
                    return DEFAULT_INSTANCE;
                case 5: {
                    Parser<ClientLux> parser = PARSER;
                    if (parser == null) {
                        Parser<ClientLux> parser2;
                        synchronized (ClientLux.class) {
                            parser2 = PARSER;
                            if (parser2 == null) {
                                parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser2;
                            }
                        }
                        return parser2;
                    }
                    return parser;
                }
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public final Struct getPayload() {
            int i = stateValue;
            int i2 = SharedOutlines.differenceModulo(i ^ 13, ~-(-((i & 13) << 1)), 1, 128);
            stateIndex = i2;
            Struct struct = this.payload_;
            if (struct == null) {
                stateValue = (((i2 ^ 13 | i2 & 13) << 1) - (~i2 & 13 | i2 & ~13)) % 128;
                Struct defaultInstance = Struct.getDefaultInstance();
                int i3 = stateValue;
                int i4 = i3 & 37;
                int i5 = ((i3 | 37) & ~i4) - ~(i4 << 1) - 1;
                stateIndex = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                return defaultInstance;
            }
            stateValue = SharedOutlines.differenceModulo(i2 & ~105 | ~i2 & 105, ~((i2 & 105) << 1), 1, 128);
            return struct;
        }

        public final boolean hasPayload() {
            int i = stateIndex;
            int i2 = (i ^ 81 | i & 81) << 1;
            int i3 = -(i & ~81 | ~i & 81);
            stateValue = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
            if (this.payload_ != null) {
                int i4 = i & ~13 | ~i & 13;
                int i5 = -(-((i & 13) << 1));
                stateValue = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
                return true;
            }
            int i4 = (i ^ 114) + ((i & 114) << 1);
            stateValue = (~i4 + (i4 << 1)) % 128;
            return false;
        }
    }

    /**
     * Read access to a ClientLux message, shared by the message and its builder.
     */
    public interface ClientLuxOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        Struct getPayload();

        boolean hasPayload();
    }
}
