// Stand-in for RongCloud's ContactNotificationMessage (io.rong.message): a friend request or its
// answer; operation is "Request", "AcceptResponse" or "RejectResponse".
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private final String operation;
    private final String sourceUserId;
    private final String targetUserId;
    private final String message;

    /**
     * RongCloud's class is built with the static obtain(operation, sourceUserId, targetUserId,
     * message); this stub has only the constructor.
     */
    public ContactNotificationMessage(String operation, String sourceUserId, String targetUserId, String message) {
        this.operation = operation;
        this.sourceUserId = sourceUserId;
        this.targetUserId = targetUserId;
        this.message = message;
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ContactNotificationMessage{" + operation + " " + sourceUserId + "->" + targetUserId + ": " + message + "}";
    }
}
