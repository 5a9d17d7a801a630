package com.java.letao.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** StringUtils.MD5Encode (passwords are sent as it) and getSign (the request sign). */
public class SignTest {

    @Test
    public void md5IsLowercaseHexOfTheTextInTheCharset() {
        // the seed's stored password of 1001 (its bytes 04 and 02 keep their leading zeros)
        assertEquals("990402dca350b0f9e3998d61c82dcd9c", StringUtils.MD5Encode("letao1001", "utf-8"));
        assertEquals("41d90749ce4cb30a089d68fecfd5925b", StringUtils.MD5Encode("乐淘", "utf-8"));
    }

    @Test
    public void signJoinsTheEntriesInTheGivenOrder() {
        assertEquals("281504588f76c348225fea85d8d9a242",
                StringUtils.getSign(Arrays.asList("timeStamp20250801", "uid1001", "type1")));
        assertEquals("20c245196203220d6550218e527d9897",
                StringUtils.getSign(Arrays.asList("uid1001", "timeStamp20250801", "type1")));
    }
}
