package com.quavonex.gamelib;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Image;
import java.util.Hashtable;

public final class Assets
{
    //asset caches; these keep the resources in memory permanently.

    private static Hashtable imageCache = new Hashtable();
    /**
     * Both caches are keyed by the bare name, without basePath, so setup must not change basePath
     * after loading.
     */
    private static Hashtable  audioCache = new Hashtable();

    //reference to the applet, used to load images and locate audio resources
    private static GameApplet applet;

    //common path prefixed to asset names
    private static String basePath;


    /**
     * Must run before any load call; the loaders use applet and basePath directly.
     */
    public static void setup(GameApplet app, String assetPath)
    {
        applet = app;
        basePath = assetPath;
    }

    /*
      loads the corresponding image from an internal name, adds to cache automatically
      this prevents you from loading resources twice
    */
    public static Image loadImage(String name)
    {
    Image img;
    
    //first try cache
    img = (Image) imageCache.get(name);

    //if not found, load new one
    if(img == null)
    {
        String namePath;
        namePath = basePath + name;

        //add asset to cache
        img = applet.loadImage(namePath);
        // The result is cached even if null, and a null entry is treated as a miss and reloaded
        // next time.
        imageCache.put(name, img);
    }

    return img;
    }

    /* Loads in an audio file and adds to cache. */
    static AudioClip loadAudio(String name)
    {
    AudioClip audioFile;

    // try from hashtable first
    audioFile = (AudioClip) audioCache.get(name);

    // load from resources
    if(audioFile == null)
    {
        try
        {
            // On failure the exception is only printed and null is returned, so nothing is cached
            // for that name.
            audioFile = Applet.newAudioClip(applet.getClass().getResource(basePath+name));
            audioCache.put(name,audioFile);
        }
        catch(Exception e)
        { e.printStackTrace();}
    }

    return audioFile;
    }
}
