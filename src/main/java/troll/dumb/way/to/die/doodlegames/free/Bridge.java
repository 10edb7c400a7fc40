/*
 * Lists the platform actions the game can request: offers, paid and featured pages, sharing,
 * rating, ads, a banner and tap updates.
 */
package troll.dumb.way.to.die.doodlegames.free;

public interface Bridge {

    void showOffers();

    void showPaid();

    void showFeatured();

    void showShare();

    void showRatePaid();

    void showRateFree();

    void cacheAds();

    void showBanner();

    void hideBanner();

    void updateTap();
}
