// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.models;

public class AuctionResult {
    private final String id;
    private final double price;
    private final String creativeFormat;

    public AuctionResult(String id, double price, String creativeFormat) {
        this.id = id;
        this.price = price;
        this.creativeFormat = creativeFormat;
    }

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return "bidmachine-" + id;
    }

    public String getCreativeFormat() {
        return creativeFormat;
    }
}
