/*
 * Shared static values: an empty int array and an editor credit string.
 */
package com.my.photosdk;

public class MyConstant {

    public static final int[] emptyIntArray = {};

    public static String editedByCredit = "Edited by @SampleEditorApp";
}
