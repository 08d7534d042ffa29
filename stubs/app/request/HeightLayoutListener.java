// Stand-in for the PayPal SDK's (obfuscated) service configuration, held by PayPalService as its field b.
// app.table.PaymentData reads it back; no first-commit file calls a member of it.
package app.request;

public final class HeightLayoutListener {
}
