// Stand-in for RongCloud's CommandNotificationMessage (io.rong.message): a named command.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandNotificationMessage extends MessageContent {
    private final String name;

    public CommandNotificationMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
