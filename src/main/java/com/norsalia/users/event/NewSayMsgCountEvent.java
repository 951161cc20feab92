/*
 * Immutable message carrying a single int count, fixed at construction.
 */
package com.norsalia.users.event;

public class NewSayMsgCountEvent {
    private final int count;

    public NewSayMsgCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
