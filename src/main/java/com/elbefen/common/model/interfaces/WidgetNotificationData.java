/*
 * Contract for anything that supplies the text of a widget notification.
 */
package com.elbefen.common.model.interfaces;

public interface WidgetNotificationData {
    String getNotificationText();
}
