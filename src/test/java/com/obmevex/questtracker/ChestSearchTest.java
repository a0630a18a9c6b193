/*
 * Opens a 27-slot chest screen holding three known stacks and checks the search field it gains. A
 * query dims chest slots that don't match with 0xC0000000 fills, and the query survives closing
 * and reopening a chest. The tests also check that a closed screen can be garbage-collected, and
 * that key 69 closes the screen only while the field is unfocused. Each test joins chests.test
 * first and disconnects after.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.ref.WeakReference;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_476;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestSearchTest {
    private final class_310 client = Host.client();

    @BeforeEach
    void join() { client.joinServer("chests.test", "Steve"); }

    @AfterEach
    void leave() { client.disconnect(); }

    /**
     * Puts one stack in player slot 9 and fills chest slots 0 to 2, opens the chest through
     * method_1507, then returns field_1755.
     */
    private class_437 openChest() {
        class_1661 playerInventory = client.field_1724.method_31548();
        playerInventory.method_5447(9, new class_1799(class_1802.field_20391, 1));
        class_1277 chest = new class_1277(27);
        chest.method_5447(0, new class_1799(class_1802.field_20391, 64));
        chest.method_5447(1, Host.named(class_1802.field_8802, "Shiny"));
        chest.method_5447(2, new class_1799(class_1802.field_8477, 3));
        client.method_1507(new class_476(new class_1707(3, playerInventory, chest), playerInventory, class_2561.method_43470("Chest")));
        return client.field_1755;
    }

    private static class_342 searchField(class_437 screen) {
        // The first child that is a class_342; orElseThrow fails the test if the screen has none.
        return (class_342) screen.method_25396().stream().filter(c -> c instanceof class_342).findFirst().orElseThrow();
    }

    private List<class_332.Drawn> dimmed() {
        // Renders one frame and keeps only the fills in the dimming color, in draw order.
        return client.renderFrame().drawn.stream().filter(d -> d.kind().equals("fill") && d.color() == 0xC0000000).toList();
    }

    @Test
    void queryDimsNonMatchingChestSlotsAndIsKeptForTheNextChest() {
        searchField(openChest()).method_1852("");
        // An empty query dims nothing.
        assertEquals(List.of(), dimmed());

        searchField(client.field_1755).method_1852("diamond");
        // only the stone in the chest's first slot: "Shiny" matches by its id, empty and player slots never dim
        assertEquals(List.of(new class_332.Drawn("fill", null, 347, 174, 363, 190, 0xC0000000)), dimmed());

        // Clearing the screen and opening a fresh chest must show the same query and still dim
        // exactly one slot.
        client.method_1507(null);
        class_437 next = openChest();
        assertEquals("diamond", searchField(next).method_1882());
        assertEquals(1, dimmed().size());
    }

    @Test
    void aClosedChestScreenIsLetGo() {
        WeakReference<class_437> closed = new WeakReference<>(openChest());
        client.method_1507(null);
        // Calls System.gc() up to 20 times, stopping as soon as the screen has been collected.
        for (int i = 0; i < 20 && closed.get() != null; i++) System.gc();
        assertNull(closed.get(), "the search field's listener must not keep the closed screen");
    }

    @Test
    void inventoryKeyClosesTheChestOnlyWhileTheFieldHasNoFocus() {
        openChest();
        // With no field focused, key 69 closes the chest.
        client.pressKey(69);
        assertNull(client.field_1755);

        class_437 chest = openChest();
        class_332.Drawn field = client.renderFrame().drawn.stream().filter(d -> d.color() == 0xFF000000).findFirst().orElseThrow();
        // Clicks 2 px inside the first opaque black fill, taken as the field, to focus it; key 69
        // must then leave the very same screen open.
        client.click(field.x1() + 2, field.y1() + 2, 0);
        client.pressKey(69);
        assertSame(chest, client.field_1755);
    }
}
