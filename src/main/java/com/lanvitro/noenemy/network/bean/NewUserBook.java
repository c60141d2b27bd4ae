/*
 * Holds one book's shelf and reading state, covering identity, display text, reading position,
 * flags, category and index data, and moves it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel form a pair that must handle the same fields in the same
 * order with the same types, because a Parcel carries no field names. CREATOR is the hook Android
 * calls to rebuild instances. The public fields and the getter/setter pairs are two routes to the
 * same state.
 */
package com.lanvitro.noenemy.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书架的书籍数据 根网络任务存储
 * post的包
 */
public class NewUserBook implements Parcelable {
    public String _id;
    public String bkIntro;
    /**
     * topTime, readTime, lastTime and firstTime start as empty strings rather than null in a
     * default instance; the full constructor overwrites them with whatever it is given, null
     * included.
     */
    public String topTime = "";
    public boolean check = false;
    public String bkName,lastChapter, bkAuthor, bkImg, readTime = "", lastTime = "", firstTime = "";
    /**
     * In a default instance currChar and currPage are 0 and hasRead is 1; the other ints start at
     * 0.
     */
    public int amount, chapterSum, readedCha, realSize
            ,currChar = 0, currPage = 0, hasRead = 1;
    // 读到的章节\名字
    public String currChaName;
    public boolean isAdd, hasUp, canCleanCache, readed;
    public long readMills;

    // 扩展包
    public boolean hasCp, isInFirst = false;
    /**
     * actor is neither written to the parcel nor set by the full constructor, so an instance
     * rebuilt from a Parcel has it null.
     */
    public Object actor;

    // 后台存储的标记数据
    public int textNo;
    /**
     * bkIndex is a float here, while FindingBook, HomeBook and TypeBook hold a double bkIndex, so
     * copying from them loses precision.
     */
    public float bkIndex;
    /**
     * label travels in the parcel but is not a parameter of the full constructor, which leaves it
     * null.
     */
    public List<String> label;
    public int writed;
    public String minSort, larSort;

    public String lastSection;
    public int sectionNo;

    /**
     * Leaves every field at its declared initial value.
     */
    public NewUserBook() {

    }

    /**
     * Copies each argument to the same-named field. The argument order differs from the field
     * declaration order, so match arguments by name when calling, for example hasCp comes right
     * after bkName.
     */
    public NewUserBook(String _id, String bkIntro, String topTime, boolean check, String bkName, boolean hasCp, boolean isInFirst, int amount, String lastChapter, String bkAuthor, String bkImg, String readTime, long readMills, String lastTime, String firstTime, int chapterSum, int readedCha, int currChar, int currPage, String currChaName, boolean isAdd, boolean hasUp, boolean canCleanCache, boolean readed, int realSize, int hasRead, String minSort, String larSort, int writed, float bkIndex, int textNo, String lastSection, int sectionNo) {
        this._id = _id;
        this.bkIntro = bkIntro;
        this.topTime = topTime;
        this.check = check;
        this.bkName = bkName;
        this.hasCp = hasCp;
        this.isInFirst = isInFirst;
        this.amount = amount;
        this.lastChapter = lastChapter;
        this.bkAuthor = bkAuthor;
        this.bkImg = bkImg;
        this.readTime = readTime;
        this.readMills = readMills;
        this.lastTime = lastTime;
        this.firstTime = firstTime;
        this.chapterSum = chapterSum;
        this.readedCha = readedCha;
        this.currChar = currChar;
        this.currPage = currPage;
        this.currChaName = currChaName;
        this.isAdd = isAdd;
        this.hasUp = hasUp;
        this.canCleanCache = canCleanCache;
        this.readed = readed;
        this.realSize = realSize;
        this.hasRead = hasRead;
        this.minSort = minSort;
        this.larSort = larSort;
        this.writed = writed;
        this.bkIndex = bkIndex;
        this.textNo = textNo;
        this.lastSection = lastSection;
        this.sectionNo = sectionNo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later read; swapping amount and lastChapter, for
     * instance, would read an int where a string was written.
     */
    public NewUserBook(Parcel in) {
        _id = in.readString();
        bkIntro = in.readString();
        topTime = in.readString();
        check = in.readByte() != 0;
        bkName = in.readString();
        hasCp = in.readByte() != 0;
        isInFirst = in.readByte() != 0;
        amount = in.readInt();
        lastChapter = in.readString();
        bkAuthor = in.readString();
        bkImg = in.readString();
        readTime = in.readString();
        readMills = in.readLong();
        lastTime = in.readString();
        firstTime = in.readString();
        chapterSum = in.readInt();
        readedCha = in.readInt();
        currChar = in.readInt();
        currPage = in.readInt();
        currChaName = in.readString();
        isAdd = in.readByte() != 0;
        hasUp = in.readByte() != 0;
        canCleanCache = in.readByte() != 0;
        readed = in.readByte() != 0;
        realSize = in.readInt();
        hasRead = in.readInt();
        minSort = in.readString();
        larSort = in.readString();
        // createStringArrayList returns null where writeStringList wrote a null list, so a null
        // label survives the round trip as null.
        label = in.createStringArrayList();
        writed = in.readInt();
        bkIndex = in.readFloat();
        textNo = in.readInt();
        lastSection = in.readString();
        sectionNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(bkIntro);
        dest.writeString(topTime);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the Parcel
        // constructor reads it back with readByte() != 0.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(bkName);
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeByte((byte) (isInFirst ? 1 : 0));
        dest.writeInt(amount);
        dest.writeString(lastChapter);
        dest.writeString(bkAuthor);
        dest.writeString(bkImg);
        dest.writeString(readTime);
        dest.writeLong(readMills);
        dest.writeString(lastTime);
        dest.writeString(firstTime);
        dest.writeInt(chapterSum);
        dest.writeInt(readedCha);
        dest.writeInt(currChar);
        dest.writeInt(currPage);
        dest.writeString(currChaName);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (hasUp ? 1 : 0));
        dest.writeByte((byte) (canCleanCache ? 1 : 0));
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(realSize);
        dest.writeInt(hasRead);
        dest.writeString(minSort);
        dest.writeString(larSort);
        dest.writeStringList(label);
        dest.writeInt(writed);
        dest.writeFloat(bkIndex);
        dest.writeInt(textNo);
        dest.writeString(lastSection);
        dest.writeInt(sectionNo);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays
     * when arrays of this class are parcelled.
     */
    public static final Creator<NewUserBook> CREATOR = new Creator<NewUserBook>() {
        @Override
        public NewUserBook createFromParcel(Parcel in) {
            return new NewUserBook(in);
        }

        @Override
        public NewUserBook[] newArray(int size) {
            return new NewUserBook[size];
        }
    };

    /**
     * Plain accessors with no checks or side effects exist for every field except actor and label;
     * boolean getters use a get prefix, as in getCheck and getIsAdd.
     */
    public String getBkIntro() {
        return bkIntro;
    }

    public String get_id() {
        return _id;
    }

    public void setBkIntro(String bkIntro) {
        this.bkIntro = bkIntro;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public String getBkName() {
        return bkName;
    }

    public boolean getHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public boolean getIsInFirst() {
        return isInFirst;
    }

    public void setIsInFirst(boolean isInFirst) {
        this.isInFirst = isInFirst;
    }

    public void setBkName(String bkName) {
        this.bkName = bkName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getBkAuthor() {
        return bkAuthor;
    }

    public void setBkAuthor(String bkAuthor) {
        this.bkAuthor = bkAuthor;
    }

    public String getBkImg() {
        return bkImg;
    }

    public void setBkImg(String bkImg) {
        this.bkImg = bkImg;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getReadMills() {
        return readMills;
    }

    public void setReadMills(long readMills) {
        this.readMills = readMills;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public int getChapterSum() {
        return chapterSum;
    }

    public void setChapterSum(int chapterSum) {
        this.chapterSum = chapterSum;
    }

    public int getReadedCha() {
        return readedCha;
    }

    public void setReadedCha(int readedCha) {
        this.readedCha = readedCha;
    }

    public int getCurrChar() {
        return currChar;
    }

    public void setCurrChar(int currChar) {
        this.currChar = currChar;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public String getCurrChaName() {
        return currChaName;
    }

    public void setCurrChaName(String currChaName) {
        this.currChaName = currChaName;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean add) {
        isAdd = add;
    }

    public boolean getHasUp() {
        return hasUp;
    }

    public void setHasUp(boolean hasUp) {
        this.hasUp = hasUp;
    }

    public boolean getCanCleanCache() {
        return canCleanCache;
    }

    public void setCanCleanCache(boolean canCleanCache) {
        this.canCleanCache = canCleanCache;
    }

    public boolean getReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getRealSize() {
        return realSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getMinSort() {
        return minSort;
    }

    public void setMinSort(String minSort) {
        this.minSort = minSort;
    }

    public String getLarSort() {
        return larSort;
    }

    public void setLarSort(String larSort) {
        this.larSort = larSort;
    }

    public int getWrited() {
        return writed;
    }

    public void setWrited(int writed) {
        this.writed = writed;
    }

    public float getBkIndex() {
        return bkIndex;
    }

    public void setBkIndex(float bkIndex) {
        this.bkIndex = bkIndex;
    }

    public int getTextNo() {
        return textNo;
    }

    public void setTextNo(int textNo) {
        this.textNo = textNo;
    }

    public String getLastSection() {
        return lastSection;
    }

    public void setLastSection(String lastSection) {
        this.lastSection = lastSection;
    }

    public int getSectionNo() {
        return sectionNo;
    }

    public void setSectionNo(int sectionNo) {
        this.sectionNo = sectionNo;
    }
}
