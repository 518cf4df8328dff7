// Stand-in for TACZ's FeedType (not the real class): how a gun is fed.
package com.tacz.guns.resource.pojo.data.gun;

public enum FeedType {
    MAGAZINE
}
