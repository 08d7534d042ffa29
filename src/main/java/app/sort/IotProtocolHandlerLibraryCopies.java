package app.sort;

import androidx.appcompat.widget.DebugLogHelper;

import java.io.IOException;
import java.io.InputStream;

import asn1.Asn1Encoding;
import asn1.Asn1Tag;
import asn1.Asn1TagClass;
import encoding.ByteScanner;
import errors.Asn1Exception;
import substitution.DeviceIdentity;

// Uncalled decompiled copies of library internals (ASN.1 reader, zxing EDIFACT encoder, kotlin
// reflect checks) moved out of IotProtocolHandler; kept out of the build.
public class IotProtocolHandlerLibraryCopies {
    public static void throwArgumentException(int i) {
        Object[] objArr = new Object[3];
        switch (i) {
            case 1:
            case 4:
                objArr[0] = "b";
                break;
            case 2:
            case 7:
                objArr[0] = "typeCheckingProcedure";
                break;
            case 5:
            case 10:
                objArr[0] = "subtype";
                break;
            case 6:
            case 11:
                objArr[0] = "supertype";
                break;
            case 8:
                objArr[0] = "type";
                break;
            case 9:
                objArr[0] = "typeProjection";
                break;
            default:
                objArr[0] = "a";
                break;
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
        switch (i) {
            case 3:
            case 4:
                objArr[2] = "assertEqualTypeConstructors";
                break;
            case 5:
            case 6:
            case 7:
                objArr[2] = "assertSubtype";
                break;
            case 8:
            case 9:
                objArr[2] = "capture";
                break;
            case 10:
            case 11:
                objArr[2] = "noCorrespondingSupertype";
                break;
            default:
                objArr[2] = "assertEqualTypes";
                break;
        }
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }

    public Asn1Tag readTag(InputStream inputStream) {
        try {
            int read = inputStream.read();
            byte b = (byte) read;
            Asn1TagClass parseClass = Asn1TagClass.parseClass(b);
            Asn1Encoding parseEncoding = Asn1Encoding.parseEncoding(b);
            int i = read & 31;
            if (i > 30) {
                i = 0;
                int read2 = inputStream.read();
                if ((read2 & 127) == 0) {
                    throw new Asn1Exception("corrupted stream - invalid high tag number found");
                }
                while (read2 >= 0 && (read2 & 128) != 0) {
                    i = (i | (read2 & 127)) << 7;
                    read2 = inputStream.read();
                }
                if (read2 >= 0) {
                    i |= read2 & 127;
                } else {
                    throw new Asn1Exception("EOF found inside tag value.");
                }
            }
            return Asn1Tag.of(parseClass, i).withEncoding(parseEncoding);
        } catch (IOException e) {
            throw new Asn1Exception("Unable to parse ASN.1 tag", e);
        }
    }

    // 最多四个6位值合成三个字节
    public static String decodeGroup(CharSequence charSequence) {
        int length = charSequence.length();
        if (length != 0) {
            int charAt = ((length >= 1 ? charSequence.charAt(0) : (char) 0) << 18) + ((length >= 2 ? charSequence.charAt(1) : (char) 0) << 12) + ((length >= 3 ? charSequence.charAt(2) : (char) 0) << 6) + (length >= 4 ? charSequence.charAt(3) : (char) 0);
            char c = (char) ((charAt >> 16) & 255);
            char c2 = (char) ((charAt >> 8) & 255);
            char c3 = (char) (charAt & 255);
            StringBuilder sb = new StringBuilder(3);
            sb.append(c);
            if (length >= 2) {
                sb.append(c2);
            }
            if (length >= 3) {
                sb.append(c3);
            }
            return sb.toString();
        }
        throw new IllegalStateException("StringBuilder must not be empty");
    }

    @Override
    public void encode(ByteScanner byteScanner) {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (!byteScanner.hasMore())
                break;

            int c = byteScanner.currentChar();

            if (c < 0x20 || c > 0x3F) {
                if (c >= 0x40 && c <= 0x5E) {
                    c -= 0x40;
                } else {
                    DebugLogHelper.illegalCharacter((char) c);
                    throw null;
                }
            }
            sb.append((char) c);
            byteScanner.pos++;
            if (sb.length() >= 4) {
                String decoded = decodeGroup(sb);
                byteScanner.writeCodewords(decoded);
                sb.delete(0, 4);

                if (DebugLogHelper.lookAheadTest(byteScanner.message, byteScanner.pos, 4) != 4) {
                    byteScanner.nextMode = 0;
                    break;
                }
            }
        }

        sb.append((char) 31);

        try {
            int length = sb.length();
            if (length == 0) {
                return;
            }

            boolean z = true;
            if (length == 1) {
                byteScanner.refreshCapacity();
                int availableBits = byteScanner.symbolInfo.dataCapacity - byteScanner.codewordCount();
                int lengthValue = byteScanner.remainingChars();
                if (lengthValue > availableBits) {
                    byteScanner.updateCapacity(byteScanner.codewordCount() + 1);
                    availableBits = byteScanner.symbolInfo.dataCapacity - byteScanner.codewordCount();
                }

                if (lengthValue <= availableBits && availableBits <= 2)
                    return;
            }

            if (length > 4)
                throw new IllegalStateException("Count must not exceed 4");

            int i2 = length - 1;
            String decoded = decodeGroup(sb);

            if (byteScanner.hasMore() || i2 > 2) {
                z = false;
            }

            if (i2 <= 2) {
                byteScanner.updateCapacity(byteScanner.codewordCount() + i2);
                int availableBits = byteScanner.symbolInfo.dataCapacity - byteScanner.codewordCount();

                if (availableBits >= 3) {
                    z = false;
                    byteScanner.updateCapacity(byteScanner.codewordCount() + decoded.length());
                }
            }
            if (z) {
                byteScanner.symbolInfo = null;
                byteScanner.pos -= i2;
            } else {
                byteScanner.writeCodewords(decoded);
            }
        } finally {
            byteScanner.nextMode = 0;
        }
    }

    public boolean isSameValue(DeviceIdentity identityA, DeviceIdentity identityB) {
        if (identityA == null) {
            throwArgumentException(3);
        }
        if (identityB == null) {
            throwArgumentException(4);
        }
        return identityA.equals(identityB);
    }

    public int readLength(InputStream inputStream) {
        try {
            int read = inputStream.read();
            if (read < 0) {
                throw new Asn1Exception("EOF found when length expected.");
            }
            if (read <= 127) {
                return read;
            }
            int i = read & 127;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                i2 = (i2 << 8) + inputStream.read();
            }
            if (i2 != 0) {
                return i2;
            }
            throw new Asn1Exception("The indefinite length form is not (yet) supported!");
        } catch (IOException e) {
            throw new Asn1Exception("Unable to read the length of the ASN.1 object.", e);
        }
    }

    public byte[] readBytes(int count, InputStream inputStream) {
        try {
            byte[] bArr = new byte[count];
            int i = 0;
            while (i < count) {
                int read = inputStream.read(bArr, i, count - i);
                if (read == -1) {
                    throw new Asn1Exception("EOF found inside ASN.1 object value.");
                }
                i += read;
            }
            return bArr;
        } catch (IOException e) {
            throw new Asn1Exception("Unable to read the value of the ASN.1 object", e);
        }
    }
}
