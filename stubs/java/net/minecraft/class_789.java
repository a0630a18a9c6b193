// Stand-in for Minecraft 1.21.11's ModelElementRotation (class_789): an element's rotation about an axis through an origin.
package net.minecraft;

import org.joml.Vector3fc;

public record class_789(Vector3fc origin, String axis, float angle, boolean rescale) {
}
