// Stand-in for Better Combat's ComboState.
package net.bettercombat.api;

public record ComboState(int current, int total) {}
