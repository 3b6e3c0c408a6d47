// Stand-in for RongCloud's GroupNotificationMessage (io.rong.message): a group notice with a data
// string (the app reads it as JSON) and a message text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class GroupNotificationMessage extends MessageContent {
    private final String data;
    private final String message;

    public GroupNotificationMessage(String data, String message) {
        this.data = data;
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "GroupNotificationMessage{" + message + " " + data + "}";
    }
}
