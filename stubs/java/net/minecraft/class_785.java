// Stand-in for Minecraft 1.21.11's ModelElement (class_785): a box of a model, its faces and optional rotation.
package net.minecraft;

import java.util.Map;

import org.joml.Vector3fc;

public record class_785(Vector3fc from, Vector3fc to, Map<class_2350, class_783> faces, class_789 rotation, boolean shade) {
}
