// Stand-in for RongCloud's TextMessage (io.rong.message): a text message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    /**
     * RongCloud builds this with TextMessage.obtain; this stub has only the constructor.
     */
    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}
