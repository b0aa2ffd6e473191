package com.weldator.musicplayer.models.globallModel;

import java.io.Serializable;

/**
 * Serializable base giving subclasses a shared public integer id.
 */
public class BaseObject implements Serializable{
    public int id;
}
