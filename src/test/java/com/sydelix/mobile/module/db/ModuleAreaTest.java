package com.sydelix.mobile.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydelix.logistics.mobile.protocol.entity.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 5: the address screens' provinces, cities and districts, from the area data that ships with the app. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAreaTest {
    @Test
    public void givesProvincesCitiesAndDistricts() {
        AreaDbService areas = new AreaDbService(DBHelper.getInstance(RuntimeEnvironment.getApplication()));

        // Id 1 is the parent of the provinces, and the shipped data has three.
        List<Area> provinces = areas.getChildList(1L);
        assertEquals(3, provinces.size());
        Area zhejiang = find(provinces, "浙江省");
        // Levels go by type: 2 is a province, 3 a city, 4 a district.
        assertEquals(2, zhejiang.getType());
        List<Area> cities = areas.getChildList(zhejiang.getId());
        // Both sides are sorted, so the order the query returns is not tested.
        assertEquals(names("杭州市", "宁波市"), names(cities));
        Area hangzhou = find(cities, "杭州市");
        assertEquals(3, hangzhou.getType());
        List<Area> districts = areas.getChildList(hangzhou.getId());
        assertEquals(names("余杭区", "西湖区"), names(districts));
        assertEquals(4, districts.get(0).getType());
        // Districts are the last level and have no children.
        assertTrue(areas.getChildList(districts.get(0).getId()).isEmpty());

        // A later download finds the table filled and adds nothing.
        Area extra = new Area();
        extra.setId(999L);
        extra.setParentId(1L);
        extra.setName("外省");
        // init reports success even though the filled table takes no new rows.
        assertTrue(areas.init(Collections.singletonList(extra)));
        assertEquals(3, areas.getChildList(1L).size());
    }

    private static Area find(List<Area> list, String name) {
        for (Area area : list) {
            if (name.equals(area.getName())) return area;
        }
        // The failure names the area that was not found.
        throw new AssertionError(name);
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        Collections.sort(list);
        return list;
    }

    private static List<String> names(List<Area> areas) {
        List<String> list = new ArrayList<>();
        for (Area area : areas) list.add(area.getName());
        Collections.sort(list);
        return list;
    }
}
