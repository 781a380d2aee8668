package com.ixvoro.android.lqstation.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.util.FormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationRulesTest {

    @Before
    public void start() {
        BaseConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void billCodesAreCheckedByPrefixLengthAndCheckDigit() {
        assertTrue(BillCodeValidator.checkBillCode("70123450678901"));
        assertFalse(BillCodeValidator.checkBillCode("70123451678901"));
        assertTrue(Q9Validator.isValid("50123459697689"));
        assertFalse(Q9Validator.isValid("50123459697589"));
        assertFalse(Q9Validator.isValid("7012345067890"));
        assertTrue(BillCodeValidator.isSpecialWaybill("70123450678901"));
        assertFalse(BillCodeValidator.isSpecialWaybill("SF1234567890"));
        assertTrue(BillCodeValidator.isStructuredCode("A1-B2-C3-0001"));

        SpConfig.getInstance().setBillCodeSpecialCheckSwitch(false);
        assertFalse(BillCodeValidator.isAlphanumericCode("JD-0001"));
        SpConfig.getInstance().setBillCodeSpecialCheckSwitch(true);
        assertTrue(BillCodeValidator.isAlphanumericCode("JD-0001"));

        assertTrue(BillCodeValidator.isValidMobile("13812345678"));
        assertFalse(BillCodeValidator.isValidMobile("15412345678"));
    }

    @Test
    public void twelveCharacterCodesStartingWith33AreBillCodes() {
        assertTrue(BillCodeValidator.checkBillCode("331234567890"));
    }

    @Test
    public void passwordsNeedLettersAndDigitsWithoutRunsOrRepeats() {
        assertTrue(PasswordValidator.validatePassword("a1b2c3d4", "a1b2c3d4"));
        assertFalse(PasswordValidator.validatePassword("a1b2c3d4", "a1b2c3d5"));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(PasswordValidator.validatePassword("aaaa1357", "aaaa1357"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不允许连续出现4个"));
        assertFalse(PasswordValidator.validatePassword("x9abcd13", "x9abcd13"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不允许出现4个及以上的连续字符"));
        assertFalse(PasswordValidator.validatePassword("a1b2c3d4e5f6g7h8x", "a1b2c3d4e5f6g7h8x"));
        assertFalse(PasswordValidator.validatePassword("13572468", "13572468"));
    }

    @Test
    public void codesAndStatusesMapBothWays() {
        assertEquals(16 + 15 * 93, new CharBaseConverter().encode("10"));
        for (String status : new String[]{"00", "30", "60", "40"}) {
            assertEquals(status, StatusMapper.statusCodeOf(StatusMapper.statusCodeToIndex(status)));
        }
        assertEquals("待出库", StatusMapper.statusLabel("30"));
        assertEquals("- -", StatusMapper.statusLabel(null));
        assertEquals(R.drawable.icon_sto, StatusMapper.expressCompanyIcon("STO"));
        assertEquals(R.drawable.icon_new_home_intercept, StatusMapper.homeMenuIcon("入库拦截"));

        assertEquals(java.util.Arrays.asList("0571-88880000", "13800000000"), FormatUtil.splitPhones("0571-88880000， 13800000000;"));
        assertEquals("850m", FormatUtil.formatDistance(850.0));
        assertEquals("1.2km", FormatUtil.formatDistance(1234.0));
    }
}
