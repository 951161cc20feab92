/*
 * Opens a page exactly as TaoBaoH5Act does, under its own activity name.
 */
package com.norsalia.users.activitys;

public class TaoBaoWebViewAct extends TaoBaoH5Act {
}
