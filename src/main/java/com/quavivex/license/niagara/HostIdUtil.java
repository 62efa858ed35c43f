/*
 * Command-line tool that maps platform host ids to product host ids with LicenseManager.getHostId,
 * using the same namespace as the license manager component. main reads either a comma-separated
 * list (-v) or a file with one id per line (-i). It takes the prefix from the second argument (-p)
 * and either prints the result or writes it to a file (-o). Each output line pairs the input id
 * with its derived id.
 */
package com.quavivex.license.niagara;

import com.quavivex.license.LicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 
 * It converts Niagara Host Id in Quavivex Host Id.
 * 
 */
public class HostIdUtil
{
    /**
     * Each argument carries its value directly after the flag, so -pSPACKAGE gives the prefix
     * SPACKAGE. The prefix must be the second argument; if it is missing or uses another flag, an
     * exception is thrown, and the catch prints its stack trace followed by the help text.
     */
    public static void main(String[] args)
    {
        try
        {
            String prefix = "";
            if ((args.length == 0) || (args[0].equals("-h")))
            {
                showHelp();
                return;
            }
            if (args[0].startsWith("-v"))
            {
                String inputString = args[0].substring(2);
                System.out.println("Input string:" + inputString);
                if (!args[1].startsWith("-p"))
                    throw new Exception();
                prefix = args[1].substring(2);
                System.out.println("Prefix:" + prefix);
                // Anything other than -o in third position is ignored, and the result goes to the
                // console.
                if ((args.length > 2) && (args[2].startsWith("-o")))
                {
                    String outputFilePath = args[2].substring(2);
                    System.out.println("Output file path:" + outputFilePath);
                    convertHostIds(inputString, outputFilePath, prefix);
                }
                else
                    System.out.println("\n" + convertHostIds(inputString, prefix) + "\n");
            }
            else
                if (args[0].startsWith("-i"))
                {
                    String inputFilePath = args[0].substring(2);
                    System.out.println("Input file path:" + inputFilePath);
                    if (!args[1].startsWith("-p"))
                        throw new Exception();
                    prefix = args[1].substring(2);
                    System.out.println("Prefix:" + prefix);
                    if ((args.length > 2) && (args[2].startsWith("-o")))
                    {
                        String outputFilePath = args[2].substring(2);
                        System.out.println("Output file path:" + outputFilePath);
                        convertHostIdFile(inputFilePath, outputFilePath, prefix);
                    }
                    else
                        System.out.println("\n" + convertHostIdFile(inputFilePath, prefix) + "\n");
                }
                else
                    showHelp();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showHelp();
        }
    }
    public static void convertHostIds(String niagaraHostIds, String outputFilePath, String prefix) throws Exception
    {
        strTofile(outputFilePath, convertHostIds(niagaraHostIds, prefix));
    }
    public static String convertHostIds(String niagaraHostIds, String prefix) throws Exception
    {
        // Splits on commas only, so any spaces around an id remain part of that id.
        Scanner scanner = new Scanner(niagaraHostIds).useDelimiter(",");
        ArrayList<String> list = new ArrayList<String>();
        while (scanner.hasNext())
            list.add(scanner.next());
        String[][] hostId = getHostIds(list.toArray(new String[list.size()]), prefix);
        return hostIdsToString(hostId);
    }     
    public static void convertHostIdFile(String niagaraHostIdFilePath, String outputFilePath, String prefix) throws Exception
    {
        strTofile(outputFilePath, convertHostIdFile(niagaraHostIdFilePath, prefix));
    }
    public static String convertHostIdFile(String niagaraHostIdFilePath, String prefix) throws Exception
    {
        String[] niagaraHostIds = niagaraHostIdsFromFile(niagaraHostIdFilePath);
        String[][] hostId = getHostIds(niagaraHostIds, prefix);
        return hostIdsToString(hostId);
    }
    /**
     * Writes the text as UTF-8 to the given path; errors are printed and not rethrown, and the
     * stream is closed in every case.
     */
    private static void strTofile(String outputFilePath, String content) throws Exception
    {
        FileOutputStream fos = null;
        try
        {
            File outputFile = new File(outputFilePath);
            fos = new FileOutputStream(outputFile);
            byte[] bytes = content.getBytes("UTF-8");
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
                try
                {
                    fos.close();
                }
                catch (Exception e){}
        }
    }
    /**
     * Returns one row per input id, with the input in column 0 and the derived id in column 1; a
     * null array gives an empty result.
     */
    private static String[][] getHostIds(String[] niagaraHostIds, 
            String prefix)
    {
        if (niagaraHostIds == null)
            return new String[0][0];        
        String[][] result = new String[niagaraHostIds.length][2];
        for (int i = 0; i < niagaraHostIds.length; i++)
        {
            result[i][0] = niagaraHostIds[i];
            result[i][1] = LicenseManager.getHostId(LicenseManager.QUAVIVEX_CONTROLS_NAMESPACE, 
                    prefix, niagaraHostIds[i]);
        }
        return result;
    }
    /**
     * Reads whole lines while a token remains, so blank lines at the end of the file are not
     * returned.
     */
    static String[] niagaraHostIdsFromFile(String inputFilePath) throws Exception
    {
        File file = new File(inputFilePath);
        InputStream in = new FileInputStream(file);
        Scanner scanner = new Scanner(in);
        ArrayList<String> list = new ArrayList<String>();
        while (scanner.hasNext())
            list.add(scanner.nextLine());
        return list.toArray(new String[list.size()]);
    }
    /**
     * Formats each row as input, comma, derived id, followed by CRLF, so two ids give two lines.
     */
    private static String hostIdsToString(String[][] hostIds)
    {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < hostIds.length; i++)
            strBuf.append(hostIds[i][0]).append(",").append(
                    hostIds[i][1]).append("\r\n");
        return strBuf.toString();
    }
    private static void showHelp()
    {
        System.out.println("-------------------------------------------------------------------------------------");
        System.out.println("  Host Id Util");
        System.out.println("  nre bcsExternalLibs:com.quavivex.license.niagara.HostIdUtil command [prefix] [optional]");
        System.out.println();
        System.out.println("  Command:");
        System.out.println("    -h: help");
        System.out.println("    -v: convert values, ex: -vWin-8CD6-3711-68D4-8F90,Win-8CD6-3711-68D4-8F91,Win-8CD6-3711-68D4-8F92");
        System.out.println("    -i: convert from input file identified by absolute path, ex: -ic:/data/niagaraHostIds.txt");
        System.out.println("        The input file is a text file containing niagara host ids, one on each line");
        System.out.println("  Prefix: ex: -pSPACKAGE");
        System.out.println("  Optional (-v and -i):");
        System.out.println("    -o: absolute path to output file, ex -oc:/data/hostIds.txt");
        System.out.println("        The output file is text file containing (niagara host id, hostId) one on each line");
        System.out.println();
        System.out.println("-------------------------------------------------------------------------------------");
    }
}
