// Stand-in for RongCloud's InformationNotificationMessage (io.rong.message): a grey notice line.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private final String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "InformationNotificationMessage{" + message + "}";
    }
}
