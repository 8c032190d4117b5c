/*
 * Holds the one callback EmojiPopup uses to hand a picked emoji to its owner.
 */
package cyd.lunarcalendar.emoji.popup;

import emoji.EmojiCodes;

/**
 * Listeners of EmojiPopup.
 */
public class EmojiPopupListeners {

    public interface PopupEmojiconListener {
        void onEmojiconClicked(EmojiCodes emojicon);
    }
}
