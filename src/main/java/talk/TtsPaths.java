/*
 * Resolves the two speech data file paths under the tts directory: a text file shared by all
 * voices and a voice file picked from the reader's voice setting. The constructor creates the
 * directory if absent, maps the setting to a short voice code and passes it to selectVoice, which
 * can also be called later to switch the voice file.
 */
package talk;

import java.io.File;

import reader.ReadSettings;

public class TtsPaths {
    public static final String ttsDir;
    static {
        ttsDir = StoragePaths.talkDir + File.separator + "tts";
    }
    public String textFile;
    public String voiceFile;

    public TtsPaths() {
        // 确认目录
        File file = new File(ttsDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 选择发音人的文件
        String voiceCode = "ttst";
        // Setting 0 gives ttso, 1 gives ttstw, 2 gives ttsf, and any other value keeps the default
        // ttst.
        switch (ReadSettings.getInstance().voice) {
            case 0:
                voiceCode = "ttso";
                break;
            case 1:
                voiceCode = "ttstw";
                break;
            case 2:
                voiceCode = "ttsf";
                break;
            default:
                break;
        }

        selectVoice(voiceCode);

    }

    /**
     * Each of the four known codes picks its own .dat file; an unknown code leaves the voice file
     * with the same name as the text file. textFile is identical for every code.
     */
    public void selectVoice(String voiceCode) {
        String voiceFileName = "bd_etts_text.dat";
        if ("ttstw".equals(voiceCode)) {
            voiceFileName = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        } else if ("ttso".equals(voiceCode)) {
            voiceFileName = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if ("ttsf".equals(voiceCode)) {
            voiceFileName = "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if ("ttst".equals(voiceCode)) {
            voiceFileName = "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        }

        textFile = ttsDir + File.separator + "bd_etts_text.dat";
        voiceFile = ttsDir + File.separator + voiceFileName;
    }
}
