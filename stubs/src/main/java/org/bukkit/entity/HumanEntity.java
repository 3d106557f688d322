// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.entity;

/** What inventory events name as the one who acts; in this stand-in always a {@link Player}. */
public class HumanEntity {
}
