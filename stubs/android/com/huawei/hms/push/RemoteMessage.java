// Stands in for Huawei HMS Push's RemoteMessage: a data message, whose payload getData() gives as one JSON object text.
// Data messages carry no notification part.
package com.huawei.hms.push;

import org.json.JSONObject;

import java.util.Map;

public class RemoteMessage {

    private final String data;

    private RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        // Always null here; HMS Push gives the notification part when a message carries one.
        return null;
    }

    public static class Notification {
    }

    public static class Builder {
        private String data = "";

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data = new JSONObject(data).toString();
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
