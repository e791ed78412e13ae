/*
 * Replacement for the game maker's library class of this name, which can't be had: it only holds
 * the running MIDlet, which the start sets.
 */
package com.mayhemstudio.framework.seed.v2r4;

import javax.microedition.midlet.MIDlet;

public final class AppLink {
   public static MIDlet midlet;
}
