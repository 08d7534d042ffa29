package document;

/** Stand-in for a file server ticket and the time it was fetched, kept for reuse. */
public class TicketInfo {

    private final String ticket;
    private final long ticketTime;

    public TicketInfo(String ticket, long ticketTime) {
        this.ticket = ticket;
        this.ticketTime = ticketTime;
    }

    public String getTicket() {
        return ticket;
    }

    public long getTicketTime() {
        return ticketTime;
    }
}
