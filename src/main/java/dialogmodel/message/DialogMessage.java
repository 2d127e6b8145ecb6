/*
 * Holds an InfoDialog message's text together with the alignment whose gravity InfoDialog sets on
 * the shown message view.
 */
package dialogmodel.message;

import dialogmodel.TextAlignment;

/**
 * The message of an InfoDialog.
 */
public class DialogMessage {
    public final String text;
    public final TextAlignment alignment;

    public DialogMessage(String text, TextAlignment alignment) {
        this.text = text;
        this.alignment = alignment;
    }
}
