package entity;

import java.util.List;

/** Stand-in for one repair-price quote: the saving, its text and status, and the vehicle and fault it is for. */
public class BeimaiPriceResult {
    public double saveMoney;
    public String info;
    public String ret;
    public List<String> yearid;
    public String vin;
    public String code;
    public String memo;
}
