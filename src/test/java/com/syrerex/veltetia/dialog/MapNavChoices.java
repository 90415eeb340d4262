/*
 * Clicks a map navigation dialog choice by its view id, reading the dialog's contentView directly
 * so that even hidden choices can be tapped.
 */
package com.syrerex.veltetia.dialog;

/**
 * Taps a choice of the map navigation dialog. Under Robolectric no map app's /data/data folder
 * exists, so the dialog hides its choices and only toasts; their taps are reached here.
 */
public class MapNavChoices {

    public static void tap(MapNavDialog dialog, int choiceId) {
        dialog.contentView.findViewById(choiceId).performClick();
    }
}
