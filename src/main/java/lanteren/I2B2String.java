/*
 * An I2B2Knowtator that wraps a single string value, with its id fixed at "0".
 */
package lanteren;

public class I2B2String extends I2B2Knowtator {

    private String i2b2String;

    public I2B2String(String i2b2String) {
        // Every string value gets the same id, "0".
        super("0");
        this.i2b2String = i2b2String;
    }

    public void setI2b2String(String i2b2String) {
        this.i2b2String = i2b2String;
    }

    public String getI2b2String() {
        return i2b2String;
    }

}
