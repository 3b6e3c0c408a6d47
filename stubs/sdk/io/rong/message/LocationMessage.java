// Stand-in for RongCloud's LocationMessage (io.rong.message): a shared position, by its place name.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private final String poi;

    public LocationMessage(String poi) {
        this.poi = poi;
    }

    public String getPoi() {
        return poi;
    }
}
