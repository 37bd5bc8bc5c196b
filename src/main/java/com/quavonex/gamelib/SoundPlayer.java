package com.quavonex.gamelib;

import java.applet.AudioClip;

/* Thin wrapper around AudioClip API. Plays nothing while enabled is false. */
public final class SoundPlayer
{
    private AudioClip clip;
    public static boolean enabled = true;

    private SoundPlayer(String name)
    {
        clip = Assets.loadAudio(name);
    }

    /* Fire and forget way of playing a sound */
    public static void play(String name)
    {
        // Loading goes through the Assets cache, so repeated plays of a name reuse one clip.
        SoundPlayer player = new SoundPlayer(name);
        if(enabled)
            player.clip.play();
    }
}
