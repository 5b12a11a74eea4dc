/*
 * Gathers static stream helpers that read whole streams or readers into arrays, copy streams, and
 * load classpath resources as bytes or text. Other helpers write and read length-prefixed byte
 * arrays on object streams and apply a Cipher to a whole stream at once. Every reader here buffers
 * the full content in memory before returning, and none of the copy helpers closes the streams it
 * is given.
 */
package dev.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;

public final class StreamUtil
{
   /**
    * Caps a single chunk in readBytesInAvailableChunks at 64 KiB, even when available() reports
    * more.
    */
   private static final int MAX_SIZE = 64 * 1024;
   private static final int SIZE = 4096;

   public static byte[] readBytesInAvailableChunks(InputStream aInputStream) throws IOException
   {
      ArrayList bufferList = new ArrayList();
      PushbackInputStream bStream = new PushbackInputStream(aInputStream);
      int count;
      int available;
      int size = 0;
      byte[] result = null;

      // reads available chunks until a single-byte probe reports end of stream
      while (true)
      {
         // Drains whatever available() reports. A read shorter than reported is trimmed, so only
         // bytes actually read count toward the total.
         while ((available = bStream.available()) > 0)
         {
            if (available > MAX_SIZE)
               available = MAX_SIZE;
            byte[] buffer = new byte[available];
            count = bStream.read(buffer);
            if (count < available)
            {
               // Math.max covers a read that returns -1 at end of stream, which leaves an empty
               // chunk.
               byte[] part = new byte[Math.max(count, 0)];
               System.arraycopy(buffer, 0, part, 0, part.length);
               buffer = part;
            }
            size += buffer.length;
            bufferList.add(buffer);
         }

         // When nothing is reported available, a blocking single-byte read tells end of stream
         // apart from a pause. A byte that was read is pushed back so the next chunk includes it.
         if ((count = bStream.read()) >= 0)
         {
            bStream.unread(count);
         }
         else
         {
            result = new byte[size];
            size = 0;
            for (Iterator iterator = bufferList.iterator(); iterator.hasNext();)
            {
               byte[] buffer = (byte[])iterator.next();
               System.arraycopy(buffer, 0, result, size, buffer.length);
               size += buffer.length;
            }
            return result;
         }
      }
   }

   public static char[] readChars(Reader aReader) throws IOException
   {
      char[] result;
      char[] tmpBuffer = new char[SIZE];
      int count;
      int size = SIZE;
      int pos = 0;
      int newSize;

      // The buffer is enlarged whenever it fills, so each read always asks for at least one
      // character.
      while ((count = aReader.read(tmpBuffer, pos, size - pos)) >= 0)
      {
         pos += count;

         if (pos == size)
         {
            // The buffer doubles while small, then grows linearly: 4096 becomes 8192, then 16384,
            // then 20480, 24576 and so on in steps of 4096.
            newSize = (size <= (SIZE << 1)) ? (size << 1) : size + SIZE;
            char[] newBuffer = new char[newSize];
            System.arraycopy(tmpBuffer, 0, newBuffer, 0, size);
            size = newSize;
            tmpBuffer = newBuffer;
         }
      }

      result = new char[pos];
      System.arraycopy(tmpBuffer, 0, result, 0, pos);

      return result;
   }


   public static byte[] read(File aFile) throws IOException
   {
      FileInputStream in = new FileInputStream(aFile);
      try
      {
         return readBytes(in);
      }
      finally
      {
         in.close();
      }
   }


   public static byte[] readBytes(InputStream aInputStream) throws IOException
   {
      byte[] result;
      byte[] tmpBuffer = new byte[SIZE];
      int count;
      int size = SIZE;
      int pos = 0;
      int newSize;

      while ((count = aInputStream.read(tmpBuffer, pos, size - pos)) >= 0)
      {
         pos += count;

         if (pos == size)
         {
            // Same growth rule as readChars.
            newSize = (size <= (SIZE << 1)) ? (size << 1) : size + SIZE;
            byte[] newBuffer = new byte[newSize];
            System.arraycopy(tmpBuffer, 0, newBuffer, 0, size);
            size = newSize;
            tmpBuffer = newBuffer;
         }
      }

      result = new byte[pos];
      System.arraycopy(tmpBuffer, 0, result, 0, pos);

      return result;
   }

   public static void copy(InputStream aInput, OutputStream aOutput) throws IOException
   {
      byte[] buffer = new byte[SIZE];
      int count;

      while ((count = aInput.read(buffer)) >= 0)
      {
         aOutput.write(buffer, 0, count);
      }
   }

   public static void copySafe(InputStream aInput, OutputStream aOutput) throws IOException
   {
      // The whole input is read before anything is written, so a read failure leaves the output
      // untouched.
      aOutput.write(readBytes(aInput));
   }

   public static void copy(InputStream aInput, Writer aOutput) throws IOException
   {
      // Bytes are decoded with the platform default charset.
      InputStreamReader reader = new InputStreamReader(aInput);
      char[] buffer = new char[SIZE];
      int count;

      while ((count = reader.read(buffer)) >= 0)
      {
         aOutput.write(buffer, 0, count);
      }
   }

   /**
    * loads resource into memory.
    */
   public static byte[] loadResource(String aURL)
   {
      byte[] result = null;

      try
      {
         InputStream input = StreamUtil.class.getResourceAsStream(aURL);
         // A missing resource gives a null stream, which makes readBytes throw. That failure, and
         // any other, ends in null after a message on standard error.
         result = readBytes(input);
      }
      catch (Exception ex)
      {
         System.err.println("Can't load resource " + aURL);
      }

      return result;
   }

   public static String loadText(String aResourceName)
   {
      return loadText(aResourceName, StreamUtil.class);
   }

   public static String loadText(String aResourceName, Class aBaseClass)
   {
      String result = null;

      try
      {
         InputStream inputStream = aBaseClass.getResourceAsStream(aResourceName);
         // Unlike loadResource, a missing resource does not return null here. The null stream
         // fails inside loadText(InputStream), which prints the trace and returns an empty string.
         result = loadText(inputStream);
      }
      catch (Exception ex)
      {
         System.err.println("Can't load resource " + aResourceName);
      }

      return result;
   }

   public static String loadText(InputStream anInputStream)
   {
      StringBuffer result = new StringBuffer();
      String line;

      try
      {
         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(anInputStream));

         try
         {
            // readLine strips each line terminator and a newline is appended after every line, so
            // CR LF endings come back as a single LF and the last line gains one even if it had
            // none.
            while ((line = bufferedReader.readLine()) != null)
            {
               result.append(line);
               result.append("\n");
            }
         }
         finally
         {
            bufferedReader.close();
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }

      return result.toString();
   }

   public static byte[] loadByteArray(ObjectInputStream anInputStream) throws IOException
   {
      int length = anInputStream.readInt();
      // A length of zero or less yields null, so after a round trip through storeByteArray, both a
      // null array and an empty array read back as null.
      byte[] result = (length > 0) ? new byte[length] : null;

      for (int i = 0; (result != null) && (i < result.length); i++)
      {
         result[i] = anInputStream.readByte();
      }
      return result;
   }

   public static void storeByteArray(ObjectOutputStream anOutputStream, byte[] anBytes) throws IOException
   {
      anOutputStream.writeInt((anBytes != null) ? anBytes.length : 0);

      for (int i = 0; (anBytes != null) && (i < anBytes.length); i++)
      {
         anOutputStream.writeByte(anBytes[i]);
      }
   }

   public static InputStream getDecryptedInputStream(final InputStream anInputStream, final Cipher aCipher) throws IOException
   {
      byte[] bytes = StreamUtil.readBytes(anInputStream);
      try
      {
         // The whole input is decrypted in one doFinal call. Cipher failures are rethrown as
         // IOException carrying only the message.
         bytes = aCipher.doFinal(bytes);
      }
      catch (Exception ex)
      {
         throw new IOException(ex.getMessage());
      }
      return new ByteArrayInputStream(bytes);
   }

   // data is buffered and encrypted into the target stream when the returned stream is closed
   public static OutputStream getEncryptedOutputStream(final OutputStream anOutputStream, final Cipher aCipher)
   {
      OutputStream result = anOutputStream;

      // With a null cipher, the target stream itself is returned, so writes go straight through
      // unencrypted.
      if (aCipher != null)
      {
         result = new ByteArrayOutputStream()
         {
            public void close() throws IOException
            {
               super.close();
               try
               {
                  // Encrypted bytes reach the target only at close. The target itself is not
                  // closed, so the caller still owns it.
                  anOutputStream.write(aCipher.doFinal(toByteArray()));
               }
               catch (Exception ex)
               {
                  throw new IOException(ex.getMessage());
               }
            }
         };
      }
      return result;
   }

}
