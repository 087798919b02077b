package in.co.elrovo;

import static org.junit.Assert.assertEquals;

import com.lanbefen.crypto.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void roundTrip() throws Exception {
        AesCipher c = new AesCipher();
        assertEquals("hi", c.decrypt(c.encrypt("hi")));
        assertEquals("Elrovo", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
