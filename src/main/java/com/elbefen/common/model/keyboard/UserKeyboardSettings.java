/*
 * Links a user to a keyboard layout and a key character map as a BaseEntity; each of the three
 * references is set on its own and none is checked here.
 */
package com.elbefen.common.model.keyboard;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

@Secret
public class UserKeyboardSettings extends BaseEntity {

    /**
     * An explicit serialVersionUID keeps the serialized identity fixed across later field changes.
     */
    private static final long serialVersionUID = 20141028L;

    private KeyboardLayout keyboardLayout;
    private KeyCharacterMap keyCharacterMap;
    private User user;

    public KeyboardLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    public void setKeyboardLayout(KeyboardLayout keyboardLayout) {
        this.keyboardLayout = keyboardLayout;
    }

    public KeyCharacterMap getKeyCharacterMap() {
        return keyCharacterMap;
    }

    public void setKeyCharacterMap(KeyCharacterMap keyCharacterMap) {
        this.keyCharacterMap = keyCharacterMap;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
