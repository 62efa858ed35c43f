/*
 * Stores license data fetched by the inherited server-access logic into a configured folder, and
 * reports progress through an optional logger. The fetch-and-save step calls getLicenseFromServer
 * and then passes the inherited license_inputStream to a save overload. The byte-array overload
 * writes the payload as-is, or, when it is a ZIP archive, unpacks it in a per-host scratch folder
 * and moves the extracted license.xml into place. A separate public method writes a dglicense.json
 * file into any folder it is given. Every writer turns ords into java.io.File targets through
 * Files.
 */
package com.quavivex.license.niagara;

import com.quavivex.license.LicenseServerAccess;
import com.quavivex.util.files.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;

public class NiagaraLicenseServerAccess extends LicenseServerAccess
{

   private BOrd     niaLicenseFolderOrd;
   private String   licenseFileName;
   /**
    * May be null; printMessage and printError then fall back to standard output.
    */
   private Logger   logger;

   public NiagaraLicenseServerAccess(String hostID, BOrd niaLicenseFolderOrd,String licenseFileName, Logger logger)
   {
      super(hostID);
      this.licenseFileName = licenseFileName;
      this.niaLicenseFolderOrd = niaLicenseFolderOrd;
      this.logger = logger;
   }

   @Override
   protected void getAndSaveLicenseFromServer()
   {
      try
      {
         // The fetch runs first because the save reads license_inputStream right after it. Any
         // exception from either step is caught here and reported through printError, so no
         // exception escapes to the caller.
         getLicenseFromServer();
         saveNiagaraLicense(license_inputStream);
      }
      catch (Exception e)
      {
         this.printError("License not updated: "
                           + e.getMessage());
      }
   }

   @Override
   protected void saveNiagaraLicense(String strLicense)
   {
      FileOutputStream fos = null;
      try
      {
         BOrd target = Files.addPathToOrd(niaLicenseFolderOrd,
                                            licenseFileName);
         File f = Files.toJava(target,
                                 true);
         fos = new FileOutputStream(f);
         // Text is encoded as UTF-8. A failure only prints a stack trace and a failing close is
         // ignored, so the caller gets no sign that the write failed.
         byte[] bytes = strLicense.getBytes("UTF-8");
         fos.write(bytes);
         fos.flush();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         if (fos != null)
         {
            try
            {
               fos.close();
            }
            catch (Exception e)
            {
            }
         }
      }
   }

   @Override
   protected void saveNiagaraLicense(byte[] byteArray) throws Exception
   {
      saveNiagaraLicense(niaLicenseFolderOrd,licenseFileName, byteArray);

   }

   private void saveNiagaraLicense(BOrd niaLicenseFolderOrd, String licenseFileName, byte[] byteArray) throws Exception
   {
      // Both branches end with the license at the folder plus licenseFileName. An empty array
      // throws at index 0, and a one-byte array starting with 'P' throws at index 1.
      BOrd dest = Files.addPathToOrd(niaLicenseFolderOrd, licenseFileName);      
      // check if the array begins with PK (zip)
      if (byteArray[0] == 'P' && byteArray[1] == 'K')
      {
         // The scratch folder is named after the host ID: host ID abc gives
         // folder/abc/license.zip, and after unzipping, folder/abc/license.xml.
         BOrd tempFolderOrd = Files.addPathToOrd(niaLicenseFolderOrd,getHostID()); 
         BOrd zippedFileOrd = Files.addPathToOrd(tempFolderOrd, "license.zip");
         File f = Files.toJava(zippedFileOrd,true);
         try (FileOutputStream fos = new FileOutputStream(f))
         {
            // we copy the input into a local file
            fos.write(byteArray);
            fos.flush();
            // The bytes are forced to disk before unzip, so the archive read back from the same
            // path is complete.
            fos.getFD().sync();

            // we unzip the file in a temp folder   
            Files.unzip(zippedFileOrd, tempFolderOrd);
            //we move the extracted file to the licenseFolder
            BOrd src = Files.addPathToOrd(tempFolderOrd,"license.xml");
            
            // The archive must hold license.xml at its top level. If unzip or move throws, the
            // exception propagates and the scratch-folder delete below is skipped.
            Files.move(src, dest);
         }
         //we remove the local files
         Files.delete(tempFolderOrd);
            
      }
      else
      {
         // A payload that is not ZIP is written verbatim to dest, without the sync used in the ZIP
         // branch.
         File f = Files.toJava(dest,true);      
         try (FileOutputStream fos = new FileOutputStream(f))
         {
            fos.write(byteArray);
            fos.flush();         
         }
      }
   }

   /**
    * Writes the given data to dglicense.json in the given folder.
    */
   public void saveDgLicense(BOrd dgLicenseFolderOrd,String data)
   {
      InputStream fis = null;
      FileOutputStream fos = null;
      // The target is always dglicense.json inside the folder passed in, not the configured
      // license folder.
      BOrd target = Files.addPathToOrd(dgLicenseFolderOrd,"dglicense.json");
      try
      {
         File f = Files.toJava(target,true);
         fos = new FileOutputStream(f);
                 
         // getBytes() with no argument uses the platform default charset, unlike the UTF-8 used by
         // the string license writer.
         fos.write(data.getBytes());
         fos.flush();
      }
      catch (FileNotFoundException fnf)
      {
         printError(fnf.getMessage());
         fnf.printStackTrace();
      }
      catch (Exception ex)
      {
         printError(ex.getMessage());
         ex.printStackTrace();
      }
      finally
      {
         try
         {
            if (fis != null)
            {
               fis.close();

            }
            if (fos!= null)
            {
               // The descriptor is synced before close, so the JSON is on disk when the method
               // returns. Failures here are only reported through printError.
               fos.getFD().sync();
               fos.close();
            }
         }
         catch (Exception e)
         {
            printError(e.getMessage());
         }
      }
      
   }

   @Override
   protected void printMessage(String msg)
   {
      // Messages go to the logger at FINE, so they stay hidden unless that logger allows FINE.
      // Without a logger they always print.
      if (logger == null)
      {
         System.out.println(msg);
      }
      else
      {
         logger.fine(msg);
      }
   }

   @Override
   protected void printError(String msg)
   {
      // Errors use SEVERE; as in printMessage, a null logger sends them to standard output.
      if (logger == null)
      {
         System.out.println(msg);
      }
      else
      {
         logger.severe(msg);
      }
   }

}
