/*
 * Stand-in for the publisher SDK's screen orientation type (the SDK can't be had here); the game
 * only hands it through.
 */
package com.lingwan.lssuedsdk.bean.info;

public enum Orientation {
}
