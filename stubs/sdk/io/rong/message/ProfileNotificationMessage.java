// Stand-in for RongCloud's ProfileNotificationMessage (io.rong.message): a profile-change notice.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ProfileNotificationMessage extends MessageContent {
    private final String extra;

    public ProfileNotificationMessage(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
