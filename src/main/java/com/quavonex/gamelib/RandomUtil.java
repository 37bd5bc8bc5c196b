package com.quavonex.gamelib;

import java.util.Random;

public final class RandomUtil
{
    private static Random random = new Random();

    public static int randomBetween(int min, int max)
    {
    int R; //random integer

    if(min == max)
        return min;

    //generate random number
    R = random.nextInt();
    // The remainder below keeps the result inside [min, max]: with min 2 and max 5 the result is 2
    // + R % 4.
    if(R < 0) R = -R;
        
    //return value between min and max
    return min + (R % (max + 1 - min)); //+1 because it generates [a;b)
    }
}
