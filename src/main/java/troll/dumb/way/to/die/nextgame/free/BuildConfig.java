package troll.dumb.way.to.die.nextgame.free;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
