/*
 * Empty holder class in the data package; declares no tags or members.
 */
package com.qualanex.militarybackpack.data;

public class ModTags {
}
