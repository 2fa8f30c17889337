package com.gl.core;

/**
 * Mutable pair with public fields; setPhoto rescales one in place.
 */
public final class Vector2 {
   public float x;
   public float y;

   public Vector2() {
   }

   public Vector2(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public final String toString() {
      return "[" + this.x + ":" + this.y + "]";
   }

}
