// Stand-in for Player Animator's TransformType.
package dev.kosmx.playerAnim.api;

public enum TransformType { POSITION, ROTATION }
