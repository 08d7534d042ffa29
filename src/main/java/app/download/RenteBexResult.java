package app.download;

/**
 * The result a soft package download hands its callback; the MaxFlex config callbacks only count
 * that one arrived.
 */
public class RenteBexResult {
}
