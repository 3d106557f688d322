// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

/** Only handed from a player to sounds and drops; this stand-in has no coordinates. */
public class Location {
}
