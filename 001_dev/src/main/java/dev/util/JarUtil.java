/*
 * Writes, updates and prunes jar files, with entries taken from disk files or from streams and
 * named through a parallel array of entry names. Updates and removals never edit a jar in place.
 * They write a complete new jar to a sibling ".tmp" file, copying over every kept entry of the old
 * jar. The new jar is then swapped in by deleting the original and renaming the temporary file. If
 * building the temporary jar throws an IOException, the temporary file is deleted and the
 * exception rethrown, leaving the original untouched.
 */
package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class JarUtil
{

   /**
    * Creates a jar file containing the given files, using the file names as entry names
    **/
   public static void createJar(File aJarFile, String[] aFileNames) throws IOException
   {
      createJar(aJarFile, aFileNames, aFileNames);
   }

   /**
    * Creates a jar file containing the given files under the given entry names
    **/
   public static void createJar(File aJarFile, String[] aFileNames, String[] anEntryNames) throws IOException
   {
      JarOutputStream jarOutputStream = new JarOutputStream(new FileOutputStream(aJarFile));
      try
      {
         addFiles(jarOutputStream, aFileNames, anEntryNames);
      }
      finally
      {
         jarOutputStream.close();
      }
   }

   public static void addFiles(JarOutputStream jarOutputStream, String[] aFileNames, String[] anEntryNames) throws IOException
   {
      byte[] buffer = new byte[1024];
      int bytesRead;
      // The entry name array must be at least as long as the file name array, since index i pairs
      // file i with entry name i.
      for (int i = 0; i < aFileNames.length; i++)
      {
         // Files whose name StringUtils.noValue rejects are skipped, but the index still advances,
         // so later files keep their matching entry names.
         if (!StringUtils.noValue(aFileNames[i]))
         {
            File file = new File(aFileNames[i]);
            FileInputStream fileInputStream = new FileInputStream(file);
            try
            {
               jarOutputStream.putNextEntry(new JarEntry(anEntryNames[i]));

               while ((bytesRead = fileInputStream.read(buffer)) != -1)
                  jarOutputStream.write(buffer, 0, bytesRead);
            }
            finally
            {
               fileInputStream.close();
            }
         }
      }

   }

   /**
    * Each stream is read to its end but not closed, so the caller keeps ownership of the streams.
    */
   public static void addEntries(JarOutputStream jarOutputStream, InputStream[] anInputStreams, String[] anEntryNames) throws IOException
   {
      byte[] buffer = new byte[1024];
      int bytesRead;
      for (int i = 0; i < anInputStreams.length; i++)
      {

         jarOutputStream.putNextEntry(new JarEntry(anEntryNames[i]));

         while ((bytesRead = anInputStreams[i].read(buffer)) != -1)
            jarOutputStream.write(buffer, 0, bytesRead);

      }

   }

   public static void updateJar(File aJarFile, InputStream[] anEntries, String[] anEntryNames) throws IOException
   {
      // The temporary jar sits beside the target, so lib/app.jar is rebuilt as lib/app.jar.tmp and
      // the final rename stays within one directory.
      File aDestJarFile = new File(aJarFile.getAbsolutePath() + ".tmp");
      try
      {
         updateJar(aJarFile, aDestJarFile, anEntries, anEntryNames);
      }
      catch (IOException ex)
      {
         aDestJarFile.delete();
         throw ex;
      }
      rename(aJarFile, aDestJarFile);
   }

   /**
    * Updates a jar file, or creates a new jar file, using the file names as entry names
    **/
   public static void updateJar(File aJarFile, String[] aFileNames) throws IOException
   {
      updateJar(aJarFile, aFileNames, aFileNames);
   }

   /**
    * Updates a jar file, or creates a new jar file, with the given files under the given entry names
    **/
   public static void updateJar(File aJarFile, String[] aFileNames, String[] anEntryNames) throws IOException
   {
      File aDestJarFile = new File(aJarFile.getAbsolutePath() + ".tmp");
      try
      {
         updateJar(aJarFile, aDestJarFile, aFileNames, anEntryNames);
      }
      catch (IOException ex)
      {
         aDestJarFile.delete();
         throw ex;
      }
      rename(aJarFile, aDestJarFile);
   }

   public static void removeJarEntries(File aJarFile, String[] anEntryNames) throws IOException
   {

      File aDestJarFile = new File(aJarFile.getAbsolutePath() + ".tmp");
      try
      {
         removeJarEntries(aJarFile, aDestJarFile, anEntryNames);
      }
      catch (IOException ex)
      {
         aDestJarFile.delete();
         throw ex;
      }
      rename(aJarFile, aDestJarFile);
   }

   public static void removeJarEntries(File aJarFile, File aDestJarFile, String[] anEntryNames) throws IOException
   {

      JarOutputStream tmpOutputStream = new JarOutputStream(new FileOutputStream(aDestJarFile));
      try
      {
         removeJarEntries(aJarFile, anEntryNames, tmpOutputStream);
      }
      finally
      {
         tmpOutputStream.close();
      }
   }

   private static void rename(File aJarFile, File aDestJarFile) throws IOException
   {
      // An existing original must be writable and deletable before the temporary file replaces it.
      // Otherwise the temporary file is discarded and an IOException names the target. When no
      // original exists, the temporary file is simply renamed into place.
      if (aJarFile.exists())
      {
         if (aJarFile.canWrite() && aJarFile.delete())
         {
            if (!aDestJarFile.renameTo(aJarFile))
               throw new IOException("Unable to update: " + aJarFile);
         }
         else
         {
            aDestJarFile.delete();
            throw new IOException("Unable to update: " + aJarFile);
         }
      }
      else
         aDestJarFile.renameTo(aJarFile);
   }

   public static void updateJar(File aSourceJarFile, File aDestJarFile, String[] aFileNames, String[] anEntryNames) throws IOException
   {
      JarOutputStream tmpOutputStream = new JarOutputStream(new FileOutputStream(aDestJarFile));
      try
      {
         // New entries are written first, and the old jar's entries are copied afterwards,
         // skipping any with the same names. Each replaced name therefore appears once, with its
         // new contents.
         addFiles(tmpOutputStream, aFileNames, anEntryNames);
         // canRead is false when the source jar does not exist yet, so the same call creates a
         // fresh jar holding only the new entries.
         if (aSourceJarFile.canRead())
            copyEntriesExcept(aSourceJarFile, anEntryNames, tmpOutputStream);
      }
      finally
      {
         tmpOutputStream.close();
      }

   }

   public static void updateJar(File aSourceJarFile, File aDestJarFile, InputStream[] anEntries, String[] anEntryNames) throws IOException
   {
      JarOutputStream tmpOutputStream = new JarOutputStream(new FileOutputStream(aDestJarFile));
      try
      {
         addEntries(tmpOutputStream, anEntries, anEntryNames);
         if (aSourceJarFile.canRead())
            copyEntriesExcept(aSourceJarFile, anEntryNames, tmpOutputStream);
      }
      finally
      {
         tmpOutputStream.close();
      }

   }

   // copies all entries of the source jar except those that are being replaced
   private static void copyEntriesExcept(File aSourceJarFile, String[] anEntryNames, JarOutputStream tmpOutputStream) throws IOException
   {
      // Matching here is by exact name only, unlike removal, which also accepts directory prefixes
      // and patterns.
      Set entryNameSet = new HashSet(Arrays.asList(anEntryNames));

      byte[] buffer = new byte[1024];
      int bytesRead;
      JarFile jarFile = new JarFile(aSourceJarFile);
      try
      {
         Enumeration entries = jarFile.entries();
         while (entries.hasMoreElements())
         {
            JarEntry jarEntry = (JarEntry)entries.nextElement();
            if (!entryNameSet.contains(jarEntry.getName()))
            {
               JarEntry outEntry = new JarEntry(jarEntry);
               // Resetting the compressed size lets the output stream compute it again as it
               // deflates the data. The source's value need not match the new compression.
               outEntry.setCompressedSize(-1);
               tmpOutputStream.putNextEntry(outEntry);
               InputStream jarEntryStream = jarFile.getInputStream(jarEntry);
               while ((bytesRead = jarEntryStream.read(buffer)) != -1)
                  tmpOutputStream.write(buffer, 0, bytesRead);
            }
         }
      }
      finally
      {
         jarFile.close();
      }
   }

   // names ending with a path separator match every entry below that directory
   private static boolean shouldRemoveJarEntry(String[] anRemoveEntryNames, JarEntry aJarEntry)
   {
      boolean result = false;
      // The loop stops at the first matching name. For example, "META-INF/" removes
      // META-INF/MANIFEST.MF by prefix, whereas "a.txt" needs an exact match or a StringUtils.like
      // match.
      for (int i = 0; (!result) && (i < anRemoveEntryNames.length); i++)
      {
         String name = anRemoveEntryNames[i];
         if ((!name.endsWith("/")) && (!name.endsWith("\\")))
            result = aJarEntry.getName().equals(name) || StringUtils.like(aJarEntry.getName(), name);
         else
            result = aJarEntry.getName().startsWith(name);
      }
      return result;
   }

   private static void removeJarEntries(File aSourceJarFile, String[] anEntryNames, JarOutputStream tmpOutputStream) throws IOException
   {
      byte[] buffer = new byte[1024];
      int bytesRead;
      JarFile jarFile = new JarFile(aSourceJarFile);
      try
      {
         Enumeration entries = jarFile.entries();
         while (entries.hasMoreElements())
         {
            JarEntry jarEntry = (JarEntry)entries.nextElement();
            // Every entry that no removal name matches is copied across, so an empty name array
            // copies the whole jar.
            if (!shouldRemoveJarEntry(anEntryNames, jarEntry))
            {
               JarEntry outEntry = new JarEntry(jarEntry);
               outEntry.setCompressedSize(-1);
               tmpOutputStream.putNextEntry(outEntry);
               InputStream jarEntryStream = jarFile.getInputStream(jarEntry);
               while ((bytesRead = jarEntryStream.read(buffer)) != -1)
                  tmpOutputStream.write(buffer, 0, bytesRead);
            }
         }
      }
      finally
      {
         jarFile.close();
      }
   }

}
