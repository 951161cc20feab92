/*
 * Carries on EventBus the target from "act" and the code that TbkAuthWebViewAct read from the auth
 * callback, stored as words.
 */
package com.norsalia.users.event;

public class GetTbkCodeEvent {
    private final String act;
    private final String words;

    public GetTbkCodeEvent(String act, String words) {
        this.act = act;
        this.words = words;
    }

    public String getAct() { return act; }

    public String getWords() { return words; }
}
